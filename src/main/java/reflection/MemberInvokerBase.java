/*
 * Shared base for reflective invokers that stores a member, its return type and a parameter type
 * list fixed at construction, and offers checks on call arguments and on the receiver object. The
 * getters return those stored values, and call stays for subclasses to implement.
 */
package reflection;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.dispatch3.ArrayUtilsKt;
import app.dispatch3.CollectionIndexing;

public abstract class MemberInvokerBase implements MemberInvoker {
   public final Type returnType;
   public final List parameterTypes;
   public final Member member;
   public final Class declaringClass;

   public MemberInvokerBase(Member member, Type returnType, Class declaringClass, Type[] types) {
      this.member = member;
      this.returnType = returnType;
      this.declaringClass = declaringClass;
      List list;
      // A non-null declaring class takes a separate path that builds the list from that class and
      // the given types together; a null one turns the types straight into the list.
      if (declaringClass != null) {
         com.android.billingclient.api.s_2 builder = new com.android.billingclient.api.s_2(2);
         builder.a(declaringClass);
         builder.b(types);
         ArrayList items = builder.a;
         Type[] array = new Type[items.size()];
         list = CollectionIndexing.listOf(items.toArray(array));
      } else {
         list = ArrayUtilsKt.toList(types);
      }

      this.parameterTypes = list;
   }

   @Override
   public final List getParameterTypes() {
      return this.parameterTypes;
   }

   @Override
   public final Member getMember() {
      return this.member;
   }

   public void checkArguments(Object[] args) {
      android.support.v4.media.session.h_2.f(this, args);
   }

   /**
    * Throws for a null receiver or one that is not an instance of member.getDeclaringClass(); the
    * declaringClass field plays no part in this check.
    */
   public final void checkInstance(Object instance) {
      if (instance != null) {
         if (this.member.getDeclaringClass().isInstance(instance)) {
            return;
         }
      }

      StringBuilder message = new StringBuilder();
      message.append("An object member requires the object instance passed as the first argument.");
      throw new IllegalArgumentException(message.toString());
   }

   @Override
   public final Type getReturnType() {
      return this.returnType;
   }
}
