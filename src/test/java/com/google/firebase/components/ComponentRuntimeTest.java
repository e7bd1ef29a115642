/*
 * Robolectric tests of Firebase's ComponentRuntime, each built from one registrar that returns a
 * fixed list of components. They check that instances are created with their declared dependencies
 * and returned again on the next get. They also check that a missing required dependency fails
 * construction, that a factory may reach only the interfaces it declared, and that an eager
 * publisher's event reaches a subscriber only once initializeEagerComponents runs. A last test
 * checks that AnalyticsConnectorImpl.getInstance gives one shared object.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.firebase.analytics.connector.AnalyticsConnectorImpl;
import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class ComponentRuntimeTest {
    /**
     * Runs each task at once on the calling thread, so event delivery happens inside the call and
     * assertions can follow directly.
     */
    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    interface Clock {
        long now();
    }

    static final class Greeter {
        final Clock clock;

        Greeter(Clock clock) {
            this.clock = clock;
        }
    }

    private static ComponentRegistrar registrar(final Component<?>... components) {
        return new ComponentRegistrar() {
            @Override
            public List<Component<?>> getComponents() {
                return Arrays.asList(components);
            }
        };
    }

    /**
     * A ready-made Clock instance whose now() returns 42, checked through Greeter.
     */
    private static final Component<Clock> CLOCK = Component.of((Clock) () -> 42L, Clock.class);

    private static Component<Greeter> greeter() {
        // Greeter declares Clock as required, so its factory may fetch it from the container.
        return Component.builder(Greeter.class).add(Dependency.required(Clock.class)).factory(new ComponentFactory<Greeter>() {
            @Override
            public Greeter create(ComponentContainer container) {
                return new Greeter(container.get(Clock.class));
            }
        }).build();
    }

    @Test
    public void runtimeHandsOutInstancesByInterfaceWithTheirDependencies() {
        ComponentRuntime runtime = new ComponentRuntime(DIRECT, Collections.singletonList(registrar(greeter(), CLOCK)));
        Greeter greeter = (Greeter) runtime.get(Greeter.class);
        assertEquals(42L, greeter.clock.now());
        // The second get returns the same object, not a new Greeter; no component provides String,
        // so that lookup gives null.
        assertSame(greeter, runtime.get(Greeter.class));
        assertNull(runtime.get(String.class));
    }

    @Test
    public void missingRequiredDependencyIsRefused() {
        try {
            // Construction itself throws, and the message names the missing Clock interface.
            new ComponentRuntime(DIRECT, Collections.singletonList(registrar(greeter())));
            fail();
        } catch (MissingDependencyException expected) {
            assertTrue(expected.getMessage().contains(Clock.class.getName()));
        }
    }

    @Test
    public void componentsOnlyGetTheInterfacesTheyDeclared() {
        final List<String> refused = new ArrayList<>();
        Component<String> nosy = Component.builder(String.class).factory(new ComponentFactory<String>() {
            @Override
            public String create(ComponentContainer container) {
                try {
                    // Clock is registered but not declared by this component, so the container
                    // throws IllegalArgumentException, which the factory records before returning
                    // normally.
                    container.get(Clock.class);
                } catch (IllegalArgumentException e) {
                    refused.add("clock");
                }
                return "nosy";
            }
        }).build();
        ComponentRuntime runtime = new ComponentRuntime(DIRECT, Collections.singletonList(registrar(nosy, CLOCK)));
        assertEquals("nosy", runtime.get(String.class));
        assertEquals(Collections.singletonList("clock"), refused);
    }

    @Test
    public void eventsPublishedBeforeEagerStartAreDeliveredAfterIt() {
        final List<Object> delivered = new ArrayList<>();
        final Component<Runnable> publisher = Component.builder(Runnable.class).publishes(Integer.class).alwaysEager()
                .factory(new ComponentFactory<Runnable>() {
                    @Override
                    public Runnable create(ComponentContainer container) {
                        // The factory runs during eager start-up and publishes 7 for the
                        // subscriber added below.
                        container.get(Publisher.class).publish(new Event<>(Integer.class, 7));
                        return () -> { };
                    }
                }).build();
        ComponentRuntime runtime = new ComponentRuntime(DIRECT, Collections.singletonList(registrar(publisher)));
        ((Subscriber) runtime.get(Subscriber.class)).subscribe(Integer.class, DIRECT,
                (Event<Integer> event) -> delivered.add(event.getPayload()));
        // Nothing arrives before eager start-up; alwaysEager makes the component start even though
        // false is passed.
        assertTrue(delivered.isEmpty());
        runtime.initializeEagerComponents(false);
        assertEquals(Collections.<Object>singletonList(7), delivered);
    }

    @Test
    public void analyticsConnectorIsOneSharedInstance() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric supplies the Application, and both calls must return the identical object.
        assertSame(AnalyticsConnectorImpl.getInstance(app), AnalyticsConnectorImpl.getInstance(app));
    }
}
