/*
 * A plain mutable holder with no behaviour, keeping an IIgniteServiceAPI reference alongside two
 * other objects.
 */
package app.ignite;

import P2.b_2;

import Q2.e_2;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

public final class IgniteServiceHolder
{
    public IIgniteServiceAPI service;
    public b_2 callback;
    public e_2 adapter;
}
