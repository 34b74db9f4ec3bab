/*
 * Sends GET requests to a transit API, turns its JSON envelope into a typed ApiResult, and keeps
 * an estimate of the server clock offset. planTrip and tripDetails build a URL with buildUrl, wrap
 * it with buildRequest, and hand it to fetch; fetch then calls execute, readBody, Moshi parsing
 * and status mapping in that order. When a proxy is configured, execute also sends it a separate
 * asynchronous POST naming each URL. TimeBounds.minValue and maxValue are static state shared by
 * every client, and each new client stores itself in the companion map under its name.
 */
package app.elmebex.api

import bm.urlEncoded
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Types
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import transit.api2.DefaultLocale
import transit.api2.TimeBounds
import transit.impl.elmebex.model2.responses.TransitResponse
import transit.impl.elmebex.model2.responses.data.RoutePlanData
import transit.impl.elmebex.model2.responses.data.TripDetailsData
import interceptor.DefaultInterceptor
import adapters.ResponseData
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Scanner
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

class TransitClient(
	name: String,
	private val baseUrl: String,
	private val apiKey: String,
	private val appVersion: String,
	private val feedIds: String?,
	proxyEndpoint: String?
) {
	init {
		// Registration happens during construction, so a later client with the same name replaces
		// the earlier entry in the map.
		clients[name] = this
	}
	
	/**
	 * Errors made locally by fetch use version 3 and a timestamp of local time plus the stored
	 * server offset; results decoded from the server carry the envelope's own version and time.
	 */
	sealed class ApiResult<out T>(val version: Int, val timestamp: Long) {
		class ErrorResult<out T: ResponseData>(version: Int, timestamp: Long, @JvmField val errorCode: Int, val status: String?, val text: String?, @JvmField val payload: T?) : ApiResult<T>(version, timestamp)
		/**
		 * Because T is declared out, a result typed ApiResult<Nothing> can be returned wherever
		 * any ApiResult<T> is expected.
		 */
		class NotModifiedResult(version: Int, timestamp: Long) : ApiResult<Nothing>(version, timestamp)
		class SuccessResult<out T: ResponseData>(version: Int, timestamp: Long, @JvmField val data: T) : ApiResult<T>(version, timestamp)
	}
	
	// create client
	val proxy = proxyEndpoint?.let{ ProxyEndpoint(it) }
	val httpClient = OkHttpClient.Builder().apply {
		// timeouts in seconds: 15, then 10 for the other three
		connectTimeout(15, TimeUnit.SECONDS)
		readTimeout(10, TimeUnit.SECONDS)
		writeTimeout(10, TimeUnit.SECONDS)
		// In OkHttp the call timeout spans the whole call, so the 15 second connect limit is in
		// effect capped at 10 seconds.
		callTimeout(10, TimeUnit.SECONDS)
		
		addInterceptor(DefaultInterceptor.INSTANCE)
		if (DefaultLocale.overridden)
			// Interceptors run in the order added: DefaultInterceptor first, then BASIC logging,
			// which is added only when DefaultLocale.overridden is true.
			addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
	}.build()
	
	fun buildRequest(url: String, tag: Any?): Request {
		return Request.Builder().apply {
			url(url)
			// The tag is stored under Any::class.java, so it can only be read back with
			// request.tag(Any::class.java).
			tag(Any::class.java, tag)
			
			// ask for gzip; readBody decompresses it manually
			get()
			// Setting Accept-Encoding explicitly turns off OkHttp's transparent decompression,
			// which is why readBody unzips the body itself.
			header("Accept-Encoding", "gzip")
		}.build()
	}
	
	@Throws(CancelledException::class)
	private fun execute(request: Request): Response {
		// if proxy defined, perform secondary call to proxy endpoint
		proxy?.httpClient?.newCall(JSONObject().run {
			// The proxy gets a JSON object whose single key is url. It is enqueued before the main
			// call and reports only to proxy.callback, so its outcome never changes what execute
			// returns.
			put("url", request.url.toString())
			Request.Builder().apply {
				url(proxy.baseUrl)
				// attach the JSON body
				post(this@run.toString().toRequestBody("application/json".toMediaType()))
			}.build()
		})?.enqueue(proxy.callback)
		
		// perform master call
		val call = httpClient.newCall(request)
		try {
			return call.execute()
		} catch (e: Exception) {
			// Any failure of a canceled call becomes CancelledException. Other exceptions are
			// rethrown unchanged, and only IOException is caught by fetch.
			if (call.isCanceled())
				throw CancelledException() // rethrow as checked cancellation exception
			else
				throw e
		}
	}
	
	fun <T: ResponseData> fetch(type: Class<T>, request: Request): ApiResult<T> {
		val tReq = System.currentTimeMillis()
		// A canceled call maps to code 445 and an IOException maps to 444. Any other exception
		// type leaves fetch.
		val response = try { execute(request) } catch (e: CancelledException) { return errorResult(445, "Canceled") } catch (e: IOException) { e.printStackTrace(); null }
		val tRsp = System.currentTimeMillis()
		if (response == null)
			return errorResult(444, "Network Error")
		
		val body = try { readBody(response) } catch (e: IOException) { if (DefaultLocale.overridden) e.printStackTrace(); return errorResult(500, "Unable to parse response: IO error") }
		
		// "304 Not Modified" responses omit the body, so we have to catch them here
		if (body.isEmpty() && response.code == 304)
			// Only an empty 304 body is handled here; a 304 that has a body is parsed and reaches
			// the status check below.
			return ApiResult.NotModifiedResult(3, System.currentTimeMillis() + TimeBounds.minValue)
		
		// parse the response
		val transitResponse: TransitResponse<T> = try {
			// The parameterized type tells Moshi the concrete payload class T. A null result from
			// the adapter becomes a 500 error.
			MoshiHolder.getMoshi().adapter<TransitResponse<T>>(Types.newParameterizedType(TransitResponse::class.java, type)).fromJson(body) ?: return errorResult(500, "Unable to parse response")
		} catch (e: JsonDataException) {
			if (DefaultLocale.overridden) e.printStackTrace(); return errorResult(500, "Unable to parse response: JsonDataException")
		} catch (e: JsonEncodingException) {
			if (DefaultLocale.overridden) e.printStackTrace(); return errorResult(500, "Unable to parse response: JsonEncodingException")
		} catch (e: IOException) {
			if (DefaultLocale.overridden) e.printStackTrace(); return errorResult(500, "Unable to parse response: IOException")
		}
		
		// make sure everything is okay
		val statusCode = transitResponse.code.let { if (it == 200) response.code else it }
		when (statusCode) {
			200 -> {}
			304 -> return ApiResult.NotModifiedResult(3, System.currentTimeMillis() + TimeBounds.minValue)
			else -> return ApiResult.ErrorResult(transitResponse.version, transitResponse.currentTime, statusCode, transitResponse.status, transitResponse.text, transitResponse.data)
		}
		
		// update api time sync: take a round trip no slower than the stored one, or any when the offset moved by 20 s or more
		if (tRsp - tReq <= TimeBounds.maxValue || Math.abs((transitResponse.currentTime - (tReq + tRsp) / 2) - TimeBounds.minValue) >= 20000) {
			TimeBounds.minValue = transitResponse.currentTime - (tReq + tRsp) / 2 // server clock offset
			TimeBounds.maxValue = tRsp - tReq
		}
		
		// return the payload
		return if (transitResponse.data != null)
			// Success requires non-null data; a 200 response with missing data becomes a 500
			// error.
			ApiResult.SuccessResult(transitResponse.version, transitResponse.currentTime, transitResponse.data)
		else
			errorResult(500, "Unable to parse response: data was null")
	}
	
	@Throws(IOException::class)
	private fun readBody(response: Response): String {
		val responseStream = response.body!!.byteStream()
		// The Content-Encoding header is matched case-insensitively as a prefix.
		val responseBody = if (response.header("Content-Encoding")?.startsWith("gzip", true) == true)
			GZIPInputStream(responseStream)
		else
			responseStream
		val body = Scanner(responseBody).apply {
			// The delimiter \A matches only at the start of input, so the whole stream is read as
			// one token; an empty stream yields an empty string.
			useDelimiter("\\A")
		}.run {
			val result = if (hasNext())
				next()
			else
				""
			// Closing the Scanner also closes the wrapped stream, and with it the response body.
			close()
			result
		}
		return body
	}
	
	/**
	 * The status string is used both as status and as text, and the payload is always null.
	 */
	private fun <T: ResponseData> errorResult(code: Int, status: String): ApiResult<T> =
	    ApiResult.ErrorResult(3, System.currentTimeMillis() + TimeBounds.minValue,
	        code, status, status, null
	    )
	
	/**
	 * Key, version and feedIds are added without URL encoding, and feedIds is appended only when
	 * it is non-null.
	 */
	fun buildUrl(endpoint: String) =
	    "$baseUrl$endpoint?appVersion=$appVersion&key=$apiKey&version=3".let { if (feedIds != null) "$it&feedIds=$feedIds" else it }
	
	fun planTrip(tag: Any?, showIntermediateStops: Boolean, maxTransfers: Int, wheelchair: Boolean, departAt: Long, arriveBy: Boolean, startCoord: String?, fromName: String, startSubName: String?, fromPlace: String, endCoord: String?, toName: String, endSubName: String?, toPlace: String, modes: String?) : ApiResult<RoutePlanData> {
		// Names and places are URL-encoded, and a null sub-name becomes an empty parameter.
		val urlBase = buildUrl("plan-trip.json") + "&showIntermediateStops=$showIntermediateStops&maxTransfers=$maxTransfers&wheelchair=$wheelchair" +
		    "&fromCoord=$startCoord&fromName=${fromName.urlEncoded()}&fromSubName=${(startSubName ?: "").urlEncoded()}&fromPlace=${fromPlace.urlEncoded()}" +
		    "&toCoord=$endCoord&toName=${toName.urlEncoded()}&toSubName=${(endSubName ?: "").urlEncoded()}&toPlace=${toPlace.urlEncoded()}&includeReferences=true"
		
		// departAt is read as seconds and multiplied by 1000 for Date. Both formatters use the JVM
		// default time zone.
		val dateTime = Date(1000L * departAt)
		val urlTime = urlBase + "&date=${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dateTime)}&time=${SimpleDateFormat("HH:mm", Locale.US).format(dateTime)}&arriveBy=${if (arriveBy) "true" else "false"}"
		return fetch(RoutePlanData::class.java, buildRequest("$urlTime&mode=${modes.toString()}", tag))
	}
	
	fun tripDetails(tag: Any?, tripId: String, serviceDate: String): ApiResult<TripDetailsData> {
		// tripId and serviceDate are put into the URL exactly as given.
		val url = "${buildUrl("trip-details.json")}&tripId=$tripId&date=$serviceDate&includeReferences=true"
		return fetch(TripDetailsData::class.java, buildRequest(url, tag))
	}
	
	// endpoint client stuff
	companion object {
		/**
		 * This is a plain mutable map with no synchronization, shared by every client through
		 * init.
		 */
		@JvmField val clients = mutableMapOf<String, TransitClient>()
	}
}
