/*
 * Holds string literals used as message texts, keys and fragments in one object, so other code can
 * read them by field name. Each is a @JvmField var, so Java callers see a plain static field, and
 * any code may reassign it, changing the text for every later reader.
 */
package com.google.android.material.bottomappbar.WgI

/**
 * Shared string constants and error messages.
 */
object NRpowHStQw {
    @JvmField var AHKhPZpnivp = "USAGE_VOICE_COMMUNICATION_SIGNALLING"
    @JvmField var AWDi = "Layout positions must be non-negative"
    @JvmField var CaBPdfns = "GROUP"
    @JvmField var CxwgMwcsFDs = "Invalid end icon mode: "
    @JvmField var FxfUKGQRRIM = "packageName"
    @JvmField var JdVQQNH = "fcntl failed: EAGAIN"
    @JvmField var LUqjymQuBs = "index: "
    @JvmField var LmLt = ","
    @JvmField var MWFzhiAIxfxJJFn = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var MaAs = "Animator from operation "
    @JvmField var OWUqQP = "FRACTION_CONVERSION_OVERFLOW"
    /**
     * Starts with a closing parenthesis and ends with an opening one, so it is shaped to sit
     * between two values in a concatenated message.
     */
    @JvmField var SWRsoU = ") is greater than size ("
    @JvmField var UClL = "EVALUATION"
    @JvmField var UyNnrdYX = " is not an active fragment of FragmentManager "
    @JvmField var XcAZWZgVd = "Callback may not be null"
    /**
     * The {0} and {1} placeholders stay literal here; whatever formats it must supply the observed
     * count first and the required minimum second.
     */
    @JvmField var XmfnvdBAHPsbHUf = "sample contains {0} observed points, at least {1} are required"
    @JvmField var ZlOnrVIaXHS = "Theme.AppCompat"
    @JvmField var dUkxHAJNOYbZ = "NONE"
    @JvmField var fmvQFHdBiBPrk = "Fragment "
    @JvmField var hzoUUaLMFgUq = "OBJECT_TRANSFORMATION"
    @JvmField var nAF = "resolution"
    @JvmField var nBeaCinpgc = "Invalid motion path type: "
    @JvmField var nDv = "FragmentManager"
    @JvmField var nPlqQvtAESkf = " to "
    @JvmField var pDfztZnjHV = "ConnectionTracker"
    /**
     * Holds the same text as nDv but is a separate field, so reassigning one leaves the other
     * unchanged.
     */
    @JvmField var plctAQWD = "FragmentManager"
    @JvmField var qsRuez = "ACTION_UNKNOWN"
    @JvmField var rOyQGEjxqQcF = "shape must be positive ({0})"
    @JvmField var sfrMyGmyyjeHwP = "proto"
    @JvmField var xLxFtrw = "Operation is not supported for read-only collection"
    @JvmField var xxUmiBm = "Retained Fragment "
    @JvmField var ylQJtSqYZCu = "Please provide a valid Context."
}
