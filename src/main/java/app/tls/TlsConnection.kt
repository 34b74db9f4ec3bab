/*
 * Gives callers the OkHttp Handshake of a connection, with its peer certificates and cipher suite.
 */
package app.tls

import okhttp3.Handshake

/**
 * A connection secured by TLS; its handshake is there once the TLS handshake has run.
 */
interface TlsConnection {
    val handshake: Handshake?
}
