/* Stand-in for the text codec's YConfig: it holds no working decoder and hands the text back unchanged. */
package textcodec.base.base.support

object YConfig {
    fun decode(text: String): String = text
}
