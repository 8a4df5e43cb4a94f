/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.valdaza.file.manager.operations;

public interface OperationMarker {
}
