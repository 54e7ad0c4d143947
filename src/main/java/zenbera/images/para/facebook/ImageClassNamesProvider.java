/*
 * Narrows ClassNamesProvider to a separate type that adds no methods of its own.
 */
package zenbera.images.para.facebook;

public interface ImageClassNamesProvider extends ClassNamesProvider {
}
