package responses

/** A failed request, carrying only its error code. */
class ErrorResponse2(errorCode: Int) : TransitResponse2(errorCode)
