package provider;

/** Supplies a value each time get() is called. */
public interface InstanceProvider {

    Object get();
}
