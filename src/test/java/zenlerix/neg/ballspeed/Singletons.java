package zenlerix.neg.ballspeed;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps static fields, so the helpers'
 * singletons would still hold the last test's context and database.
 */
class Singletons {

	/**
	 * Goes by the field name mInstance; if it is renamed, getDeclaredField throws
	 * NoSuchFieldException.
	 */
	static void reset() throws Exception {
		for (Class<?> helper : new Class<?>[] { DBhelper.class, DBHelperTransaction.class }) {
			Field instance = helper.getDeclaredField("mInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
