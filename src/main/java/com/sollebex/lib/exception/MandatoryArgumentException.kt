/*
 * Exception naming a required argument that was not set.
 */
package com.sollebex.lib.exception

class MandatoryArgumentException(argumentName: String): Exception("Mandatory argument $argumentName not set")
