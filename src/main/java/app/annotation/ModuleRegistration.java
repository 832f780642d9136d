package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 *     @ModuleRegistration是自定义注解 ，元注解@Target与@Rentention 仅用于注解Class中。
 *     extensions用于记录当前Module实现的扩展
 *     modules用于记录当前module所要共享的module
 * </p>
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleRegistration {


    /**
     * 当module需要自定义扩展时使用。
     */
    String[] extensions() default {};

    /**
     * 当module需要被其他module访问时使用。
     */
    String[] modules() default {};
}
