package bm

import java.net.URLEncoder

/** Encodes the string as one query parameter value (UTF-8, form encoding). */
fun String.urlEncoded(): String = URLEncoder.encode(this, "UTF-8")
