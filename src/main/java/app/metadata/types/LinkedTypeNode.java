/*
 * Immutable singly linked list node that pairs a KotlinType with the node after it; note that the
 * constructor takes the type first.
 */
package app.metadata.types;

import typing.KotlinType;

public final class LinkedTypeNode {
    public final LinkedTypeNode next;
    public final KotlinType type;

    public LinkedTypeNode(KotlinType kotlinType, LinkedTypeNode linkedTypeNode) {
        this.type = kotlinType;
        this.next = linkedTypeNode;
    }
}
