/*
 * Unit checks for small library pieces. They cover BuilderMap iteration and the CollectionIterator
 * kinds, reference compare-and-set in AtomicHelperImpl, and equality of GenericArrayTypeImpl
 * against the JDK's type. They also cover ReflectionGuard's logging, the order in FailureListener,
 * the encoders that refuse every value, and MainDispatcherHolder's choice driven by a system
 * property.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    /**
     * Public so getField can read its generic type, List<String>[], in the GenericArrayType test.
     */
    public List<String>[] arrayField;

    /**
     * Uses only hasNext and next, so a wrong hasNext shows up as a missing or extra item.
     */
    private static List<Object> drain(CollectionIterator iterator) {
        List<Object> items = new ArrayList<>();
        while (iterator.hasNext()) {
            items.add(iterator.next());
        }
        return items;
    }

    @Test
    public void iteratesEntriesKeysAndValuesPastRemovedSlots() {
        BuilderMap map = new BuilderMap();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        // The removed "b" slot stays in place, marked absent. Iterators of kind 1 (keys) and kind
        // 2 (values) must skip it, giving a, c and 1, 3.
        map.remove("b");
        assertEquals(List.of("a", "c"), drain(new CollectionIterator(map, 1)));
        assertEquals(List.of(1, 3), drain(new CollectionIterator(map, 2)));
        CollectionIterator entries = new CollectionIterator(map, 0);
        Map.Entry<?, ?> first = (Map.Entry<?, ?>) entries.next();
        assertEquals("a", first.getKey());
        assertEquals(1, first.getValue());
        entries.next();
        // Two live entries, a and c, so a third next() has nothing left.
        assertThrows(NoSuchElementException.class, entries::next);

        CollectionIterator keys = new CollectionIterator(map, 1);
        // Adding a new key raises modCount, so an iterator made before the put fails on its next
        // step.
        map.put("d", 4);
        assertThrows(ConcurrentModificationException.class, keys::next);
    }

    @Test
    public void compareAndSetComparesReferences() {
        AtomicHelperImpl helper = new AtomicHelperImpl();
        FutureState future = new FutureState();
        String value = "value";
        assertTrue(helper.casValue(future, null, value));
        // A new String equal to value is a different object, so the compare fails and future.value
        // keeps the original instance.
        assertFalse(helper.casValue(future, new String(value), "other"));
        assertSame(value, future.value);
        Waiter waiter = new Waiter();
        assertTrue(helper.casWaiters(future, null, waiter));
        // A fresh Listener is not the current listeners reference, so the swap is refused.
        assertFalse(helper.casListeners(future, new Listener(), null));
        helper.putNext(waiter, waiter);
        assertSame(waiter, waiter.next);
    }

    @Test
    public void genericArrayTypeEqualsAnyWithTheSameComponent() throws Exception {
        // The JDK's own GenericArrayType for List<String>[] serves as the other side of equals.
        GenericArrayType jdk = (GenericArrayType) getClass().getField("arrayField").getGenericType();
        ParameterizedType listOfString = (ParameterizedType) jdk.getGenericComponentType();
        GenericArrayTypeImpl type = new GenericArrayTypeImpl(listOfString);
        // Equality holds across implementations, and the hash equals the component type's hash.
        assertEquals(type, jdk);
        assertEquals(listOfString.hashCode(), type.hashCode());
        assertEquals("java.util.List<java.lang.String>[]", type.toString());
        assertNotEquals(type, new GenericArrayTypeImpl(String.class));
    }

    /**
     * Erasure makes the cast unchecked, so a checked exception escapes from a lambda whose type
     * declares none.
     */
    private static <T extends Throwable> Object sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }

    @Test
    public void reflectionGuardTurnsMissingClassesAndMethodsIntoFalse() {
        assertTrue(ReflectionGuard.checkReflection("fine", () -> true));
        assertFalse(ReflectionGuard.checkReflection("check 1", () -> false));
        assertFalse(ReflectionGuard.checkReflection("check 2", () -> sneakyThrow(new ClassNotFoundException())));
        assertFalse(ReflectionGuard.checkReflection("check 3", () -> sneakyThrow(new NoSuchMethodException())));
        List<String> logged = new ArrayList<>();
        // ShadowLog keeps ReflectionGuard's messages in order. A plain false logs the message
        // alone, while the two missing-reflection exceptions add a prefix.
        ShadowLog.getLogsForTag("ReflectionGuard").forEach(item -> logged.add(item.msg));
        assertEquals(List.of("check 1", "ClassNotFound: check 2", "NoSuchMethod: check 3"), logged);
        // Any other exception propagates instead of becoming false.
        assertThrows(IllegalStateException.class,
                () -> ReflectionGuard.checkReflection("check 4", () -> sneakyThrow(new IllegalStateException())));
    }

    @Test
    public void failureListenerFinishesBeforeItReports() {
        CompletionSource completion = new CompletionSource();
        ResultSource source = new ResultSource();
        source.result = "partial";
        List<String> reports = new ArrayList<>();
        // The report reads the completion at report time, so the expected "partial" shows it was
        // completed with source.result before the owner reported.
        RequestHandler owner = new RequestHandler(message -> reports.add(completion.getNow(null) + " " + message));
        new FailureListener(owner, new AtomicBoolean(), completion, source).onFailure(new IllegalStateException());
        assertEquals(List.of("partial java.lang.IllegalStateException"), reports);
    }

    @Test
    public void encodersRefuseEveryValue() {
        assertThrows(IllegalArgumentException.class, () -> EncoderRegistry.INSTANCE.encode("x", null));
        assertThrows(IllegalArgumentException.class, () -> ThrowingEncoder.INSTANCE.encode(1, null));
    }

    /**
     * Sets or clears the property, then loads the compiled classes from target/classes in a fresh
     * loader. It returns "main" when the holder chose the very object in DispatchersHolder.main;
     * otherwise it returns the simple name of the chosen class. The finally block clears the
     * property so later tests never see it.
     */
    private static Object mainDispatcher(String property) throws Exception {
        if (property == null) {
            System.clearProperty("kotlinx.coroutines.main.delay");
        } else {
            System.setProperty("kotlinx.coroutines.main.delay", property);
        }
        // A fresh loader of the compiled classes runs the holder's static choice again.
        URL classes = Paths.get("target/classes").toUri().toURL();
        // With the platform loader as parent, the app classes come from target/classes and not
        // from the test's loader, so the static initializers run again for each call.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, ClassLoader.getPlatformClassLoader())) {
            Object chosen = loader.loadClass("unnamed.MainDispatcherHolder").getField("MAIN_DISPATCHER").get(null);
            return chosen == loader.loadClass("unnamed.DispatchersHolder").getField("main").get(null) ? "main" : chosen.getClass().getSimpleName();
        } finally {
            System.clearProperty("kotlinx.coroutines.main.delay");
        }
    }

    @Test
    public void mainDispatcherServesDelaysOnlyWhenThePropertyIsTrue() throws Exception {
        // An unset property and "false" both give the fallback; only "true" gives the main
        // dispatcher.
        assertEquals("FallbackDelay", mainDispatcher(null));
        assertEquals("FallbackDelay", mainDispatcher("false"));
        assertEquals("main", mainDispatcher("true"));
    }
}
