/*
 * Implements Firebase's ComponentFactory for two kinds of wrapped factory: create passes the
 * stored name, the target cast per kind, and the container Firebase supplies to a static method of
 * LibraryVersionComponent or ComponentMonitor.
 */
package app.wrappers;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

public final class ComponentFactoryAdapter implements ComponentFactory {
    // Selects which factory body create() runs.
    public final int kind;
    public final Object target;
    public final String name;

    /**
     * Parameter order is (target, kind, name); kind 0 needs a VersionExtractor target and every
     * other kind needs a Component, or create throws ClassCastException.
     */
    public ComponentFactoryAdapter(Object target, int i, String name) {
        this.kind = i;
        this.target = target;
        this.name = name;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return LibraryVersionComponent.a(this.name, (LibraryVersionComponent.VersionExtractor) this.target, componentContainer);
            default:
                return ComponentMonitor.a(this.name, (Component) this.target, componentContainer);
        }
    }
}
