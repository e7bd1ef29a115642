/*
 * Class with only a public no-argument constructor and no state.
 */
package com.telbevex.boostmaster.pro.common;

public class EmptyStub {

    public EmptyStub() {
    }
}
