/*
 * Holds a network's ConnectivityManager type, subtype and connected flag; they are set only in the
 * constructor and read through getters, with no setters.
 */
package com.torsarel.utilities.network;

public class ConnectionModel
{
    private int type, subType;
    private boolean isConnected;

    public ConnectionModel(int type, int subType, boolean isConnected){
        this.type = type;
        this.subType = subType;
        this.isConnected = isConnected;
    }

    public int getType()
    {
        return type;
    }

    public int getSubType()
    {
        return subType;
    }

    public boolean getIsConnected()
    {
        return isConnected;
    }
}
