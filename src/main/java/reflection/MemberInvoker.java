/*
 * Contract for a reflective member wrapper: call it with an argument array, and query its
 * underlying member, parameter type list and return type.
 */
package reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberInvoker {
   Object call(Object[] args) throws IllegalAccessException, InstantiationException, InvocationTargetException;

   List getParameterTypes();

   Member getMember();

   Type getReturnType();
}
