/*
 * Connects this Java class to the Clojure namespace pod.jackdbd.jsoup. Loading the class loads
 * that namespace once. After that, equals, toString, hashCode, clone and main each delegate to a
 * private var with a dash-prefixed name when that var is bound, and otherwise fall back to
 * Object's behaviour; main throws instead.
 */
package pod.jackdbd;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class jsoup {
/**
 * These vars are created before the namespace loads and may stay unbound, so each method checks
 * isBound on every call.
 */
static private final Var mainVar =
        Var.internPrivate("pod.jackdbd.jsoup", "-main");
static private final Var equalsVar = 
        Var.internPrivate("pod.jackdbd.jsoup", "-equals");
static private final Var toStringVar = 
        Var.internPrivate("pod.jackdbd.jsoup", "-toString");

static private final Var hashCodeVar = 
        Var.internPrivate("pod.jackdbd.jsoup", "-hashCode");
static private final Var cloneVar = 
        Var.internPrivate("pod.jackdbd.jsoup", "-clone");

static {
	try {
		// Loading the namespace is what binds the vars; any failure is rethrown unwrapped.
		Util.loadWithClass("/pod/jackdbd/jsoup", jsoup.class);
	} catch(Throwable t) {
		throw sneakyThrow(t);
	}
}

public boolean equals(Object obj) {
	IFn f = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
	if(f != null)
		return (Boolean) f.invoke(this, obj);
	return super.equals(obj);
}

public String toString() {
	IFn f = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
	if(f != null)
		return (String) f.invoke(this);
	return super.toString();
}

public int hashCode() {
	IFn f = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
	if(f != null)
		return ((Number) f.invoke(this)).intValue();
	return super.hashCode();
}

public Object clone() throws CloneNotSupportedException {
	IFn f = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
	if(f != null)
		return f.invoke(this);
	return super.clone();
}

public static void main(String[] args) {
	IFn f = (IFn) (mainVar.isBound() ? mainVar.get() : null);
	if(f != null)
		f.applyTo(RT.seq(args));
	else
		throw new UnsupportedOperationException("pod.jackdbd.jsoup/-main not defined");
}

// Rethrows any throwable, checked or not, without wrapping it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
	// The cast is unchecked, so a checked throwable escapes without being wrapped; the
	// RuntimeException return type lets callers write throw sneakyThrow(t).
	throw (T) t;
}
}
