/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package zenbera.images.para.facebook;

public interface ImageSourceListener {
}
