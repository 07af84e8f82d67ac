// Stand-in for the transformation runtime that loads this cartridge; not the runtime itself.
package com.tplus.transform.runtime;

import com.tplus.transform.runtime.handler.IInvokable;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each named invokable once, from the class loader of the function class, and runs it.
 */
public class ThreadSafeCustomExternalClassSupport {
	private final Class<?> functionClass;
	private final Map<String, IInvokable> invokables = new HashMap<>();

	public ThreadSafeCustomExternalClassSupport(Class<?> functionClass) {
		this.functionClass = functionClass;
	}

	/**
	 * Passes each Variant argument as its value and returns the result wrapped in a Variant.
	 */
	public Object invoke(String className, Object[] args, TransformContext cxt) throws TransformException {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i] instanceof Variant ? ((Variant) args[i]).getValue() : args[i];
		}
		return new Variant(getInvokable(className).run(values, cxt));
	}

	private synchronized IInvokable getInvokable(String className) throws TransformException {
		IInvokable invokable = invokables.get(className);
		if (invokable == null) {
			try {
				invokable = (IInvokable) Class.forName(className, true, functionClass.getClassLoader()).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | ClassCastException exc) {
				throw new TransformException("Unable to create invokable " + className + ".", exc);
			}
			invokables.put(className, invokable);
		}
		return invokable;
	}
}
