/*
 * Another empty package-private class, holding no state and no behaviour.
 */
package com.garvelia.pollord.data.adapter;

class ReservedAdapterStubAlt {
}
