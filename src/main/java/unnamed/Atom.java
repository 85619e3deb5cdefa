/*
 * Package-private; implementers report the chunk type as an int.
 */
package unnamed;

/** A chunk of an AVI file, known by its four-character type. */
interface Atom {
    int getType();
}
