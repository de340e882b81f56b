/*
 * Gives client-side binder access to three utility queries: a started flag, an int result and
 * per-package task info. Each Proxy call writes the descriptor token plus any argument, transacts
 * under a fixed code, rethrows a remote exception from the reply, then decodes the result.
 * getTaskInfo expects an int marker before the object, following the usual parcelable reply
 * convention. The parcels are always recycled in finally.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoUtil extends IInterface {

	abstract class Stub extends Binder implements IInfoUtil {

		public static IInfoUtil asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoUtil");
			if (iin != null && iin instanceof IInfoUtil) {
				return (IInfoUtil) iin;
			}
			return new Proxy(obj);
		}// end asInterface.

		private static class Proxy implements IInfoUtil {
			private IBinder remote;
			Proxy(IBinder obj){
				remote = obj;
			}
			public IBinder asBinder(){
				return remote;
			}

            @Override
            public boolean isDmbStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try{
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
                    // Code 7 selects isDmbStarted.
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                    // The service sends the boolean as an int, and any nonzero value is read as
                    // true.
                    result = reply.readInt() != 0;
                }finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public int getRoot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result = 0;
                try{
                    data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");
                    // Code 22 selects getRoot, and the raw int from the reply is returned
                    // unchanged.
                    remote.transact(22, data, reply, 0);
                    reply.readException();
                    result = reply.readInt();
                }finally{
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

			@Override
			public TaskInfo getTaskInfo(String packageName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				TaskInfo result = null;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoUtil");

					// A null packageName is written as a null string.
					data.writeString(packageName);

					remote.transact(23, data, reply, 0);

					reply.readException();

					// A zero marker means the service returned no TaskInfo, so the result stays
					// null. Otherwise TaskInfoCreator reads the flag byte and the name that
					// follow.
					if (reply.readInt()!=0) {
						result = TaskInfo.CREATOR.createFromParcel(reply);
					}
					
				} finally {
					reply.recycle();
					data.recycle();
				} // end try-finally block.
				return result;
			} // end getTaskInfo.
 
		}// end Stub.Proxy.
	}// end Stub.

    public boolean isDmbStarted() throws RemoteException;
	public int getRoot() throws RemoteException;
	public TaskInfo getTaskInfo(String packageName) throws RemoteException;
}
