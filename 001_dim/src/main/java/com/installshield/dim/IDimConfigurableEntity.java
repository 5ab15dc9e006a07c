package com.installshield.dim;

/**
 * A configurable entity is the root description for particular described install-specific
 * context.  This is extremely simple, but it is also be assumed that a JVM's object model
 * allows these objects to have an particular identity.
 */

public interface IDimConfigurableEntity extends IDimObject
{
}
