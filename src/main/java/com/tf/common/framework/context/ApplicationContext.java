/*
 * Keeps one context per office object in a static map and shares it through get once create has
 * registered it. Each put stores the value here first and then copies persistent values into the
 * default user's module context found by the office id.
 */
package com.tf.common.framework.context;

import com.tf.common.api.Identifiable;
import java.util.HashMap;

public final class ApplicationContext extends BaseContext {

    /**
     * Offices are matched by the office object's equals and hashCode. No method in this class
     * removes an entry, so an office stays registered once created.
     */
    private static HashMap instances = new HashMap();

    private Identifiable office;

    private ApplicationContext(final Identifiable office) {
        this.office = office;
    }

    public static void create(final Identifiable office) {
        // Calling create a second time for the same office throws, and the first context is kept.
        if (instances.get(office) != null) {
            throw new IllegalStateException("already created a application context. Office = " + office.getId());
        } else {
            instances.put(office, new ApplicationContext(office));
        }
    }

    /**
     * Returns null if create was never called for this office.
     */
    public static ApplicationContext get(final Identifiable office) {
        return (ApplicationContext) instances.get(office);
    }

    public final void put(final String key, final ContextValue value) {
        // The base put runs first, so listeners are notified before the module copy is made. The
        // module context is looked up even when the value is not persistent.
        super.put(key, value);
        
        // Persistent values are also stored in the module context of this office.
        ModuleContext moduleContext = UserContext.getDefaultUser().getModule(office.getId());
        if (value.persistent) {
            moduleContext.put(key, value);
        }
    }

    public final void setOnSave(final boolean isOnSave) {
        put("onSave", new ContextValue(Boolean.valueOf(isOnSave)));
    }

    public final boolean isOnSave() {
        // Returns false when onSave was never set.
        return super.isTrue("onSave");
    }

    public final String toString() {
        return "ApplicationContext : \r\n" + super.toString();
    }
}
