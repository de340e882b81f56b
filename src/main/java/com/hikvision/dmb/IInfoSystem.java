package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoSystem extends IInterface {

	abstract class Stub extends Binder implements IInfoSystem {

		public static IInfoSystem asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoSystem");
			if (iin != null && iin instanceof IInfoSystem) {
				return (IInfoSystem) iin;
			}
			return new Proxy(obj);

		}

		private static class Proxy implements IInfoSystem {

			private IBinder remote;

			Proxy(IBinder obj) {
				remote = obj;
			}

			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int execCommand(String command) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result = 0;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoSystem");

					// The command is the only argument and is written after the token; a null
					// command is sent as a null string.
					data.writeString(command);

					// Code 6 selects execCommand remotely; both sides must agree on it.
					remote.transact(6, data, reply, 0);

					reply.readException();
					// The int is returned as the service sent it, with no mapping applied.
					result = reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}// end try-finally block.
				return result;
			}// end execCommand.

		} // end Stub.Proxy.

	} // end Stub.

	public int execCommand(String command) throws RemoteException;

}
