/*
 * Lets a subclass read or write a field, or call a method, named by a dotted path such as
 * "stateTable.state". It walks the path one field at a time through reflection. Each step looks up
 * a field declared on the runtime class of the current object, so inherited fields are not found
 * along the path. The field setter and getter swallow any failure, while the two method callers
 * pass exceptions up to the caller. A successful set also raises the shared changed flag.
 */
package com.intuit.instantreturn.vo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Used for setting and getting fields and calling methods by dotted name paths.
 */
public class ReflectionEnabledVO implements Serializable {
  /**
   * Starts false and becomes true after any successful setAttributeByName on this object,
   * including sets of nested fields reached through it.
   */
  private Boolean mValuesChanged  = false;
	public void setAttributeByName(String attributeName, Object attributeValue)
			throws NoSuchFieldException, IllegalAccessException {
		// For example, "stateTable.state" on an IRTaxFormW2 splits into two segments. The loop
		// gets the stateTable object, switches to its class, and then sets its state field.
		String[] all_attrs = attributeName.split("\\.");
		Field f;
		Class<?> currentClass = this.getClass();
		Object o = this;
		try{
		for (int i = 0; i < all_attrs.length; i++) {
			f = currentClass.getDeclaredField(all_attrs[i]);
			f.setAccessible(true);

			// Only the last segment is assigned. Earlier segments just move o and currentClass one
			// level down.
			if (i == all_attrs.length - 1) {
				f.set(o, attributeValue);
				setValuesChanged(true);
				break;
			}

			o = f.get(o);
			// If an intermediate field is null, this throws. The catch below then turns the whole
			// call into a silent no-op and leaves the changed flag as it was.
			currentClass = (Class<?>) o.getClass();
		}
	}catch (Exception e) {
      // lookup failures are ignored
    }
	}
	
	public Object getAttributeByName(String attributeName)
			throws NoSuchFieldException, IllegalAccessException {
		String[] all_attrs = attributeName.split("\\.");
		Field f;
		try {
		Class<?> currentClass = this.getClass();
		Object o = this;

		for (int i = 0; i < all_attrs.length; i++) {
			f = currentClass.getDeclaredField(all_attrs[i]);
			f.setAccessible(true);

			if (i == all_attrs.length - 1) {
				// A null result here cannot be told apart from a failed lookup, which also returns
				// null.
				return f.get(o);
			}

			o = f.get(o);
			currentClass = (Class<?>) o.getClass();
		}
		}catch (Exception e) {
      // lookup failures yield null
    }

		return null;
	}

	public void callMethodByName(String methodName,
			Class<?>[] formalParameters, Object[] actualParameters)
			throws SecurityException, NoSuchFieldException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		String[] all_attrs = methodName.split("\\.");
		Field f;
		Class<?> currentClass = this.getClass();
		Object o = this;

		for (int i = 0; i < all_attrs.length; i++) {
			if (i == all_attrs.length - 1) {
				// getDeclaredMethod needs the exact parameter types and finds only methods
				// declared on that class. The method is not made accessible, so it must be
				// callable from this class as it is.
				Method targetMethod = currentClass.getDeclaredMethod(
						all_attrs[i], formalParameters);
				targetMethod.invoke(o, actualParameters);
				break;
			} else {
				f = currentClass.getDeclaredField(all_attrs[i]);
				f.setAccessible(true);

				o = f.get(o);
				currentClass = (Class<?>) o.getClass();
			}
		}
	}

	public Object callMethodByNameForReturnValue(String methodName,
			Class<?>[] formalParameters, Object[] actualParameters)
			throws SecurityException, NoSuchFieldException,
			NoSuchMethodException, IllegalArgumentException,
			IllegalAccessException, InvocationTargetException {
		String[] all_attrs = methodName.split("\\.");
		Field f;
		Class<?> currentClass = this.getClass();
		Object o = this;

		for (int i = 0; i < all_attrs.length; i++) {
			if (i == all_attrs.length - 1) {
				Method targetMethod = currentClass.getDeclaredMethod(
						all_attrs[i], formalParameters);
				// Returns the invoked method's result, which is null for a void method.
				return targetMethod.invoke(o, actualParameters);
			} else {
				f = currentClass.getDeclaredField(all_attrs[i]);
				f.setAccessible(true);

				o = f.get(o);
				currentClass = (Class<?>) o.getClass();
			}
		}
		// Reached only when the path splits into no segments, as "." does.
		return null;
	}

  public void setValuesChanged(Boolean mValuesChanged) {
    this.mValuesChanged = mValuesChanged;
  }

  public Boolean getValuesChanged() {
    return mValuesChanged;
  }
}
