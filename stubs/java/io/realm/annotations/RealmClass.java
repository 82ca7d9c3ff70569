// Stand-in for the Realm object database: names the stored class of a model class.
package io.realm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RealmClass {
    String name() default "";
}
