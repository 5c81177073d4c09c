package ru.pelretor.valodrive;

import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.Channel;
import unnamed.CoreChannelHandler;
import unnamed.DartRunner;
import unnamed.Engine;
import unnamed.EngineActivity;
import unnamed.EngineFragment;
import unnamed.Messenger;
import unnamed.NetworkKind;
import unnamed.NetworkRequestSpec;
import unnamed.Operations;
import unnamed.PeriodicPolicy;
import unnamed.PeriodicRequest;
import unnamed.PeriodicRequestBuilder;
import unnamed.PluginRegistrant;
import unnamed.SerialExecutor;
import unnamed.ShareIntents;
import unnamed.Tracer;
import unnamed.WorkConstraints;
import unnamed.WorkContinuation;
import unnamed.WorkDefinition;
import unnamed.WorkPolicy;
import unnamed.WorkRequestBuilder;
import unnamed.WorkScheduler;
import unnamed.WorkTask;

/**
 * Hosts the Flutter engine: registers plugins, binds the app's method channels
 * and schedules the periodic background worker.
 */
public final class MainActivity extends EngineActivity {

    public Channel shareChannel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cold start launched by a share: queue it.
        if (savedInstanceState == null) {
            // This is skipped on recreation, where the launch intent was already handled, so one
            // share is not queued twice.
            ShareIntents.handle(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The share channel is null until configureFlutterEngine runs. Until then the intent is
        // only queued, and Dart is not notified.
        if (ShareIntents.handle(intent) && (shareChannel != null)) {
            shareChannel.invoke("arrived", null, null);
        }
    }

    @Override
    public final void configureFlutterEngine(Engine flutterEngine) {
        DartRunner runner = flutterEngine.runner;

        // Plugins are registered here unless the fragment's engine was injected.
        EngineFragment fragment = this.engineFragment;
        if (fragment == null) {
            fragment = (EngineFragment) fragmentManager().findByTag("flutter_fragment");
        }
        // When no fragment is found it counts as not injected, so plugins are still registered.
        if (fragment == null || !fragment.delegate.engineInjected) {
            PluginRegistrant.registerAll(flutterEngine);
        }

        new Channel(
                (Messenger) runner.messenger, "ru.pelretor.valodrive/core"
        ).setHandler(new CoreChannelHandler(this));

        // This is kept in a field so onNewIntent can notify Dart of later shares.
        shareChannel = new Channel(
                (Messenger) runner.messenger, "ru.pelretor.valodrive/share"
        );

        // Periodic background work every 15 minutes, only while connected.
        WorkRequestBuilder poll = new PeriodicRequestBuilder(1, VdBackgroundWorker.class);
        WorkDefinition spec = poll.spec;
        // 900000 ms is 15 minutes. A flex equal to the interval lets each run fall anywhere within
        // the period.
        spec.intervalMillis = 900000L;
        spec.flexMillis = 900000L;
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkKind networkKind = NetworkKind.CONNECTED;
        NetworkRequestSpec networkRequest = new NetworkRequestSpec(null);
        Set triggerSet = CollectionsKt.toSet(triggers);
        // Only a connected network is required. All the boolean flags are off and the trigger set
        // is empty.
        WorkConstraints constraints = new WorkConstraints(networkRequest, networkKind, false, false, false, false,
                -1L, -1L, triggerSet);
        spec.constraints = constraints;
        PeriodicRequest request = (PeriodicRequest) poll.build();
        WorkScheduler scheduler = WorkScheduler.getInstance(this);
        if (PeriodicPolicy.KEEP == PeriodicPolicy.UPDATE) {
            Tracer tracer = scheduler.config.tracer;
            String label = "enqueueUniquePeriodic_".concat("vd-background");
            SerialExecutor executor = scheduler.taskExecutor.serialExecutor;
            Operations.launch(tracer, label, executor, new WorkTask(3, scheduler, request));
            return;
        }
        WorkPolicy policy = WorkPolicy.KEEP;
        List requests = Collections.singletonList(request);
        // The unique name "vd-background" ties the enqueue made on every engine configuration to
        // one piece of work. KEEP decides what happens to one already queued.
        new WorkContinuation(scheduler, "vd-background", policy, requests, 0).enqueue();
    }
}
