// The host's part (stubs/), not a test: plays Android's launcher and the Dart side under Robolectric.
// It installs the keystore stand-in, launches the app's launcher activity as the manifest names it,
// sends one call on ru.pelretor.valodrive/core and prints what came back. The README's start command runs it.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import unnamed.AndroidKeyStoreStandIn;
import unnamed.EngineActivity;
import unnamed.Messenger;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AndroidKeyStoreStandIn.install();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        EngineActivity activity = (EngineActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        Messenger dart = (Messenger) activity.engine.runner.messenger;
        Messenger.Reply reply = dart.send("ru.pelretor.valodrive/core", "exec", Collections.singletonMap("method", "status"));
        System.out.println("exec status -> " + reply);
    }
}
