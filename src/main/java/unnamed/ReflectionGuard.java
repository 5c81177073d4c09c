package unnamed;

import android.util.Log;

import kotlin.jvm.functions.Function0;

public abstract class ReflectionGuard {
    /**
     * Runs a reflection check and returns its result. A failed check, a missing
     * class or a missing method is logged and yields false.
     *
     * @param reflectionCheck text logged when the check fails
     */
    public static final boolean checkReflection(String reflectionCheck, Function0 predicate) {
        try {
            // Lets the checked exceptions below be caught; the predicate may throw them undeclared.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            // Unboxing makes a null result throw. Only the two reflection exceptions are turned
            // into false; any other exception propagates.
            boolean result = (Boolean) predicate.invoke();
            if (!result) {
                Log.e("ReflectionGuard", reflectionCheck);
            }
            return result;
        } catch (ClassNotFoundException e) {
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(reflectionCheck));
            return false;
        } catch (NoSuchMethodException e) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(reflectionCheck));
            return false;
        }
    }
}
