/*
 * Keeps a static registry of user contexts by name. Each user holds a map from module id to
 * ModuleContext. getDefaultUser creates the default user on first use with five modules. When a
 * ContextPersister is set, module contexts are saved on removeModule and saveModule. Static
 * methods lock on the class and instance methods on the instance.
 */
package com.tf.common.framework.context;

import com.tf.base.TFLog;
import com.tf.common.framework.context.persistence.ContextPersister;
import java.util.HashMap;
import java.util.Iterator;

public final class UserContext extends BaseContext {

    private static ContextPersister store;

    private static HashMap users = new HashMap();

    private String userName;

    private HashMap modules = new HashMap();

    private UserContext(final String userName) {
        this.userName = userName;
    }

    /**
     * Holds the class lock, so concurrent first calls still create exactly one default user.
     */
    public static synchronized UserContext getDefaultUser() {
        UserContext mainContext = UserContext.findUser("DEFAULT_USER");

        if (mainContext == null) {
            UserContext.users.put("DEFAULT_USER", new UserContext("DEFAULT_USER"));
            mainContext = (UserContext) UserContext.users.get("DEFAULT_USER");

            mainContext.addModule(11);
            mainContext.addModule(101);
            mainContext.addModule(501);
            mainContext.addModule(102);
            mainContext.addModule(103);
        }

        return mainContext;
    }

    private static synchronized UserContext findUser(final String user) {
        UserContext mainContext = (UserContext) UserContext.users.get(user);

        return mainContext;
    }

    /**
     * A duplicate id only logs a warning and keeps the existing context. The id is boxed to an
     * Integer key.
     */
    public final synchronized void addModule(final int moduleId) {
        ModuleContext previous = (ModuleContext) modules.get(moduleId);

        if (previous != null) {
            TFLog.warning(TFLog.Category.COMMON, "already created a module context. Office type = " + moduleId);
        } else {
            ModuleContext newModuleContext = new ModuleContext(moduleId);

            if (store != null) {
                ContextPersister persister = store;
            }

            modules.put(moduleId, newModuleContext);
        }
    }

    public final synchronized void put(final String key, final ContextValue value) {
        // Writes straight into the map and skips BaseContext.put, so listeners are not notified.
        // The constructor is private and its only caller registers the instance, so the lookup
        // returns this same object.
        UserContext mainUser = UserContext.findUser(this.userName);
        mainUser.values.put(key, value);
    }

    public final synchronized Iterator keys() {
        UserContext mainUser = UserContext.findUser(this.userName);

        return mainUser.values.keySet().iterator();
    }

    public final synchronized void removeModule(final int module) {
        // The context is removed before it is saved. An unknown id yields null, which is still
        // passed to the persister.
        ModuleContext moduleContext = (ModuleContext) modules.remove(Integer.valueOf(module));

        if (store != null) {
            store.saveContext(moduleContext);
        }
    }

    public final synchronized void saveModule(final int module) {
        // Saves the context but leaves it registered.
        ModuleContext moduleContext = (ModuleContext) modules.get(module);

        if (store != null) {
            store.saveContext(moduleContext);
        }
    }

    public final synchronized ContextValue getEntry(final String key) {
        UserContext mainUser = UserContext.findUser(this.userName);

        return (ContextValue) mainUser.values.get(key);
    }

    public final synchronized ModuleContext getModule(final int module) {
        // Returns null for a module id that was never added.
        return (ModuleContext) modules.get(module);
    }

    public final String toString() {
        return "TFOContext : \r\n" + super.toString();
    }
}
