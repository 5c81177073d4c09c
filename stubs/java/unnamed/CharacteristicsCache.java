// Stand-in (stubs/) for a library internal: a camera's characteristics, each key read from the camera once.
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

public final class CharacteristicsCache implements CacheEntry {
    private final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public CharacteristicsCache(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public final synchronized Object get(CameraCharacteristics.Key<?> key) {
        if (!values.containsKey(key)) {
            values.put(key, characteristics.get(key));
        }
        return values.get(key);
    }
}
