package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.firebase.a.c;
import com.google.firebase.a.d;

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

    private static e registrar(final a_2<?>... components) {
        return new e() {
            @Override
            public List<a_2<?>> getComponents() {
                return Arrays.asList(components);
            }
        };
    }

    private static final a_2<Clock> CLOCK = a_2.a((Clock) () -> 42L, Clock.class);

    private static a_2<Greeter> greeter() {
        return a_2.builder(Greeter.class).add(f.required(Clock.class)).factory(new g<Greeter>() {
            @Override
            public Greeter a(b container) {
                return new Greeter(container.a(Clock.class));
            }
        }).build();
    }

    @Test
    public void runtimeHandsOutInstancesByInterfaceWithTheirDependencies() {
        i runtime = new i(DIRECT, Collections.singletonList(registrar(greeter(), CLOCK)));
        Greeter greeter = (Greeter) runtime.a(Greeter.class);
        assertEquals(42L, greeter.clock.now());
        assertSame(greeter, runtime.a(Greeter.class));
        assertNull(runtime.a(String.class));
    }

    @Test
    public void missingRequiredDependencyIsRefused() {
        try {
            new i(DIRECT, Collections.singletonList(registrar(greeter())));
            fail();
        } catch (MissingDependencyException expected) {
            assertTrue(expected.getMessage().contains(Clock.class.getName()));
        }
    }

    @Test
    public void componentsOnlyGetTheInterfacesTheyDeclared() {
        final List<String> refused = new ArrayList<>();
        a_2<String> nosy = a_2.builder(String.class).factory(new g<String>() {
            @Override
            public String a(b container) {
                try {
                    container.a(Clock.class);
                } catch (IllegalArgumentException e) {
                    refused.add("clock");
                }
                return "nosy";
            }
        }).build();
        i runtime = new i(DIRECT, Collections.singletonList(registrar(nosy, CLOCK)));
        assertEquals("nosy", runtime.a(String.class));
        assertEquals(Collections.singletonList("clock"), refused);
    }

    @Test
    public void eventsPublishedBeforeEagerStartAreDeliveredAfterIt() {
        final List<Object> delivered = new ArrayList<>();
        final a_2<Runnable> publisher = a_2.builder(Runnable.class).publishes(Integer.class).alwaysEager()
                .factory(new g<Runnable>() {
                    @Override
                    public Runnable a(b container) {
                        container.a(c.class).a(new com.google.firebase.a.a_2<>(Integer.class, 7));
                        return () -> { };
                    }
                }).build();
        i runtime = new i(DIRECT, Collections.singletonList(registrar(publisher)));
        ((d) runtime.a(d.class)).a(Integer.class, DIRECT,
                (com.google.firebase.a.a_2<Integer> event) -> delivered.add(event.b()));
        assertTrue(delivered.isEmpty());
        runtime.a(false);
        assertEquals(Collections.<Object>singletonList(7), delivered);
    }

    @Test
    public void analyticsConnectorIsOneSharedInstance() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(com.google.firebase.analytics.connector.b.a(app), com.google.firebase.analytics.connector.b.a(app));
    }
}
