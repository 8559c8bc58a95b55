/*
 * Builds JVM-style names as plain strings: descriptors wrapped as "L...;", java/lang, java/util
 * and java/util/function paths, "<init>(...)V" constructor descriptors, and ordered sets of
 * "owner.member" signatures. Logging helpers write a level, an exception and a message to
 * Android's error log. The companion holds shared instances and named Symbol markers, and
 * reportNull turns an index into a @NotNull violation message, then throws.
 */
package util.signatures

import app.util.g2_2
import app.util.i2_2
import android.util.Log
import app.logging.ErrorType
import app.logging.Level
import app.service.StringUtils
import util.signatures.Symbol
import u7.aa_2

class DescriptorUtils : g2_2 {
    override fun createSettings(): Any {
        @Suppress("UNUSED_VARIABLE")
        val holder = i2_2.b
        return aa_2.b.zza().O().toInt()
    }

    fun objectTypeDescriptor(internalName: String): String {
        return if (internalName.length > 1) "L$internalName;" else internalName
    }

    fun javaLangPath(name: String): String = StringUtils.concat("java/lang/", name)

    fun javaUtilPath(name: String): String = StringUtils.concat("java/util/", name)

    fun javaFunctionPath(name: String): String = StringUtils.concat("java/util/function/", name)

    /**
     * Each argument becomes its own descriptor: "I" gives "<init>(I)V". Several parameters must be
     * passed as one string, such as "IJ".
     */
    fun constructorDescriptors(vararg params: String): Array<String> {
        return params.map { "<init>($it)V" }.toTypedArray()
    }

    fun buildSignatureSet(internalName: String, vararg signatures: String): Set<String> {
        // LinkedHashSet keeps the input order and drops duplicates. javaLangSignatures("Object",
        // "hashCode()I") gives {"java/lang/Object.hashCode()I"}.
        return signatures.mapTo(LinkedHashSet()) { "$internalName.$it" }
    }

    fun javaLangSignatures(className: String, vararg signatures: String): Set<String> =
        buildSignatureSet(javaLangPath(className), *signatures)

    fun javaUtilSignatures(className: String, vararg names: String): Set<String> =
        buildSignatureSet(javaUtilPath(className), *names)

    fun memberReference(internalName: String, jvmDescriptor: String): String {
        return "$internalName.$jvmDescriptor"
    }

    fun logException(level: Level, e: Exception, message: String?) {
        // All three lines go to Log.e whatever the level, which appears only as text under the
        // "loglevel" tag.
        Log.e("loglevel", level.name)
        // An exception without a message is logged by its string form instead.
        Log.e("logexception", e.message ?: e.toString())
        Log.e("logmessage", message)
    }

    fun logInvocationFailure(errorType: ErrorType, e: Exception) {
        // The newline puts the error type's message on its own line after the fixed prefix.
        val message = "Failed to invoke method. \nDetails: ${errorType.message}"
        logException(Level.error, e, message)
    }

    companion object {
        @JvmField
        var lastInstance: DescriptorUtils? = null

        @JvmField
        val INSTANCE: DescriptorUtils = DescriptorUtils()

        @JvmField
        val EMPTY: Symbol = Symbol("EMPTY")
        @JvmField
        val OFFER_SUCCESS: Symbol = Symbol("OFFER_SUCCESS")
        @JvmField
        val OFFER_FAILED: Symbol = Symbol("OFFER_FAILED")
        @JvmField
        val POLL_FAILED: Symbol = Symbol("POLL_FAILED")
        @JvmField
        val ENQUEUE_FAILED: Symbol = Symbol("ENQUEUE_FAILED")
        @JvmField
        val ON_CLOSE_HANDLER_INVOKED: Symbol = Symbol("ON_CLOSE_HANDLER_INVOKED")

        @JvmField
        val DEFAULT_INSTANCE: DescriptorUtils = DescriptorUtils()
        @JvmField
        val ALT_INSTANCE: DescriptorUtils = DescriptorUtils()

        @JvmStatic
        fun reportNull(index: Int) {
            // Indices 7 and 10 report a null return value, using the two-argument format and
            // IllegalStateException; every other index reports a null parameter with three
            // arguments and IllegalArgumentException.
            val format = if (index != 7 && index != 10) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (index != 7 && index != 10) 3 else 2)
            // The first argument is the parameter name, or for 7 and 10 the class. Indices not
            // listed, such as 0, 2 or 17, fall to "subtype".
            args[0] = when (index) {
                1, 3, 18, 20 -> "supertype"
                4 -> "typeCheckingProcedureCallbacks"
                5, 8, 23 -> "parameter"
                6, 9 -> "argument"
                7, 10 -> "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
                11 -> "type1"
                12 -> "type2"
                13 -> "typeParameter"
                14 -> "typeArgument"
                15 -> "typeParameterVariance"
                16 -> "typeArgumentVariance"
                21 -> "subtypeArgumentProjection"
                22 -> "supertypeArgumentProjection"
                else -> "subtype"
            }
            // The second argument is the class name, except for the return cases, where it is the
            // method name.
            args[1] = when (index) {
                7 -> "getOutType"
                10 -> "getInType"
                else -> "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure"
            }
            // 7 and 10 write nothing because their array holds only two slots. Index 11 yields
            // "Argument for @NotNull parameter 'type1' of
            // kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure.equalTypes must
            // not be null".
            when (index) {
                5, 6 -> args[2] = "getOutType"
                7, 10 -> {
                }
                8, 9 -> args[2] = "getInType"
                11, 12 -> args[2] = "equalTypes"
                13, 14, 15, 16 -> args[2] = "getEffectiveProjectionKind"
                17, 18 -> args[2] = "isSubtypeOf"
                19, 20 -> args[2] = "checkSubtypeForTheSameConstructor"
                21, 22, 23 -> args[2] = "capture"
                else -> args[2] = "findCorrespondingSupertype"
            }
            val message = String.format(format, *args)
            // Every call ends in this throw, so reportNull never returns normally.
            throw if (index != 7 && index != 10) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
