package function;

/**
 * Turns an input into an output; the view models run their tasks through it.
 */
public interface Mapper<I, O> {

	O map(I input);
}
