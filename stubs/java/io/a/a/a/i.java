// Stand-in for Fabric's Kit: the base of the kits handed to Fabric.
package io.a.a.a;

public abstract class i {
}
