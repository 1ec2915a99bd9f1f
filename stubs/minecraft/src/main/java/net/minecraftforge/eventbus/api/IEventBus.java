// Stand-in for Forge's event bus: register(aClass) subscribes its static @SubscribeEvent methods;
// post calls each handler whose parameter type the event is an instance of, and tells whether it was canceled.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        List<Method> handlers = new ArrayList<>();
        return new IEventBus() {
            @Override
            public void register(Object target) {
                // Only a Class target is accepted here; Forge also registers an object's instance
                // methods.
                for (Method method : ((Class<?>) target).getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) handlers.add(method);
                }
            }

            @Override
            public boolean post(Event event) {
                // Canceled events still reach later handlers and priorities are ignored, unlike
                // Forge.
                for (Method handler : handlers) {
                    if (!handler.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        handler.invoke(null, event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r) throw r;
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
