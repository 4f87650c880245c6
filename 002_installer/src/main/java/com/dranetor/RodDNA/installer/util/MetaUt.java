/*
 * Calls a method chosen by name and argument count on a class, converting each argument from its
 * text wherever its class differs from the parameter type. Every failure is reported to Ut.error
 * and returns null, so a null result also comes from a void or null-returning method.
 */
package com.dranetor.RodDNA.installer.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MetaUt {
	public static Object simpleInvokeStaticMethod(Class _class, String method, Object[] args) {
		return simpleInvokeMethod(_class, null, method, args, true);
	}

	public static Object simpleInvokeMethod(Class _class, Object target, String method, Object[] args) {
		return simpleInvokeMethod(_class, target, method, args, false);
	}

	public static Object simpleInvokeMethod(Class _class, Object target, String method, Object[] args, boolean _static) {
		String className = _class.getName();

		boolean found = false;
		Method methods[] = _class.getMethods();
		// Scans public methods, inherited ones included, in getMethods order and invokes the first
		// one with the right name and count; in a static call, a same-named non-static method met
		// first ends the search with null.
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equals(method)) {
				if (_static && !Modifier.isStatic(methods[i].getModifiers())
					) {
					Ut.error("Method '" + className + "::" + method
				+ "' MUST be static!");
					return null;
				}
				Class params[] = methods[i].getParameterTypes();
				if (params.length == args.length) {
					// good, we have something that looks like it!
					Object actualParams[] = new Object[params.length];

					for (int j = 0; j < params.length; j++) {
						Object arg = args[j];
						String name = params[j].getName();
						// Equal class names pass the argument unchanged; an Integer for an int
						// parameter does not match ('java.lang.Integer' against 'int') and goes
						// through the text conversion.
						if (arg.getClass().getName().equals(name))
							actualParams[j] = arg;
						else {
							// convert class if possible
							String str = arg.toString();
							try {
								// Float, double and their wrappers receive a Float; boolean
								// receives a Boolean that is true only for 'true' in any case;
								// String receives the text itself; any other type receives null.
								if (name.equals("java.lang.Integer") || name.equals("int")) {
									try {
										// Integer text that fails to parse is read as a float and
										// truncated, so '3.9' gives 3; text such as 'abc' fails
										// both parses, falls to the outer catch and becomes 0.
										actualParams[j] = new Integer(str);
									} catch (NumberFormatException nfe) {
										// We allow to specify floats in integer numbers!!
										Float f = new Float(str);
										actualParams[j] = new Integer(f.intValue());
									}
								} else
								if (name.equals("java.lang.Float") || name.equals("float")
									|| name.equals("java.lang.Double") || name.equals("double"))
									actualParams[j] = new Float(str);
								else
								if (name.equals("java.lang.Boolean") || name.equals("boolean"))
									actualParams[j] = new Boolean(str);
								else
								if (name.equals("java.lang.String"))
									actualParams[j] = str;
								else {
									Ut.error("Unknown/Unsupported param of class '" + params[j].getName()
										+ "' as " +
										(j + 1) + "th param in " + className + "::" + method);
									actualParams[j] = null;
								}
							} catch (NumberFormatException e) {
								Ut.error("Wrong numeric parameter :'" + arg + "' as " +
									(j + 1) + "th param in " + className + "::" + method);
								actualParams[j] = new Integer(0);
							} catch (ClassCastException cce) {
								Ut.error("Wrong class cast: expecting  " + params[j].getName() +
									", found 'String' as " +
									(j + 1) + "th param in " + className + "::" + method);
								actualParams[j] = null;
							}
						}
					}

					// finally try to invoke method
					try {
						// Any failure of the invocation, including an exception thrown by the
						// method, is logged and gives null instead of trying other overloads.
						Object obj = methods[i].invoke(target, actualParams);
						found = true;
						return obj;
					} catch (IllegalAccessException iae) {
						Ut.error("Cannot access '" + className + "::" + method + "':" +
							"  " + iae);
						return null;
					} catch (IllegalArgumentException iae) {
						Ut.error("Wrong parameters in call to '" + className + "::" + method + "': "
							+ iae);
						return null;
					} catch (InvocationTargetException ite) {
						Ut.error("Exception during invokation of  '" + className + "::" + method + "': "
							+ ite.getTargetException());
						return null;
					}
				}
			}
		}
		// Every path after a call returns, so reaching here means no public method had that name
		// and argument count.
		if (!found)
			Ut.error("No method  '" + className + "::" + method + "' found, or found with wrong number of parameters");
		return null;
	}
}
