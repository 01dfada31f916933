/* Stand-in for JPush's DActivity, the push SDK's activity that the app subclasses: a plain activity. */
package cn.jpush.android.service

import android.app.Activity

open class DActivity : Activity()
