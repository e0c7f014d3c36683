/*
 * Field accessor that also declares itself a member setter, passing the field and flag straight to
 * its base.
 */
package reflection;

import java.lang.reflect.Field;

public final class FieldInvoker extends FieldAccessor implements MemberSetter {
   public FieldInvoker(Field field, boolean flag) {
      super(field, flag);
   }
}
