/* Replacement for the permission library's result (not served under this name): the combined answer. */
package com.io.reactivex

/** granted: every permission asked for was granted; the rationale flag: one denied permission may be asked again. */
data class PermissionResult(val granted: Boolean, val shouldShowRequestPermissionRationale: Boolean)
