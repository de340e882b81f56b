/*
 * Gives client-side binder access for turning the status bar and navigation bar on or off.
 * asInterface prefers a same-process implementation found by descriptor and otherwise builds a
 * Proxy around the binder. Each setter sends the descriptor token and the flag as an int under its
 * own transaction code. It then only checks the reply for a remote exception, since nothing is
 * returned.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoDisplay extends IInterface{

    abstract class Stub extends Binder implements IInfoDisplay{
        /**
         * Returns null for a null binder, and a local object that does not implement IInfoDisplay
         * also falls through to a Proxy.
         */
        public static IInfoDisplay asInterface(IBinder obj){
            if(obj==null){return null;}

            IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoDisplay");
            if(iin!=null && iin instanceof IInfoDisplay){
                return (IInfoDisplay)iin;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements IInfoDisplay{
            private IBinder remote;
            Proxy(IBinder obj){
                remote = obj;
            }
            public IBinder asBinder(){
                return remote;
            }

            @Override
            public void setStatusBarEnable(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");

                    // The boolean is encoded as an int: true becomes 1 and false becomes 0.
                    data.writeInt(enable ? 1:0);

                    // Code 25 selects setStatusBarEnable, and the service side must use the same
                    // number.
                    remote.transact(25, data, reply, 0);

                    // readException rethrows an exception raised by the service, and the finally
                    // block still recycles both parcels.
                    reply.readException();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setNavigationBarEnable(boolean enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try{
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoDisplay");

                    data.writeInt(enable ? 1:0);

                    // Code 27 selects setNavigationBarEnable.
                    remote.transact(27, data, reply, 0);

                    reply.readException();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
            }
        }// end Stub.Proxy.
    }// end Stub.
    public void setStatusBarEnable(boolean enable) throws RemoteException;
    public void setNavigationBarEnable(boolean enable) throws RemoteException;
}
