/*
 * Binder IPC callback that carries a download message snapshot across processes. Stub receives: it
 * checks the interface token, reads a presence flag, rebuilds the snapshot through its CREATOR
 * when the flag is nonzero, and calls onMessage. Proxy sends: it writes the same token, flag and
 * snapshot into a Parcel and transacts one-way, so the caller does not wait and gets no reply. For
 * a binder in the same process, asInterface returns the local object directly; otherwise it wraps
 * the binder in a Proxy.
 */
package unnamed;

public interface FileDownloadCallback extends android.os.IInterface {

    void onMessage(com.liulishuo.filedownloader.message.MessageSnapshot snapshot) throws android.os.RemoteException;

    public static abstract class Stub extends android.os.Binder implements unnamed.FileDownloadCallback {

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this object when
            // caller and callee share a process.
            this.attachInterface(this, "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
        }

        public static unnamed.FileDownloadCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
            if (((iin != null) && (iin instanceof unnamed.FileDownloadCallback))) {
                return ((unnamed.FileDownloadCallback) iin);
            }
            return new unnamed.FileDownloadCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the interface-descriptor query that Binder sends with
                    // INTERFACE_TRANSACTION.
                    reply.writeString("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    return true;
                }
                case TRANSACTION_messageReceived: {
                    data.enforceInterface("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    com.liulishuo.filedownloader.message.MessageSnapshot snapshot;
                    // The flag int comes before the snapshot so that a null can be sent; Stub and
                    // Proxy must keep this same order of writes and reads.
                    if ((0 != data.readInt())) {
                        snapshot = com.liulishuo.filedownloader.message.MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        snapshot = null;
                    }
                    this.onMessage(snapshot);
                    return true;
                }
            }
            // Codes not handled here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class Proxy implements unnamed.FileDownloadCallback {
            private android.os.IBinder binder;

            Proxy(android.os.IBinder binder) {
                this.binder = binder;
            }

            @Override
            public android.os.IBinder asBinder() {
                return binder;
            }


            @Override
            public void onMessage(com.liulishuo.filedownloader.message.MessageSnapshot snapshot) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.liulishuo.filedownloader.i.IFileDownloadIPCCallback");
                    if ((snapshot != null)) {
                        data.writeInt(1);
                        snapshot.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The reply is null because FLAG_ONEWAY sends the call without waiting for a
                    // result from the remote onMessage.
                    binder.transact(Stub.TRANSACTION_messageReceived, data, null, android.os.IBinder.FLAG_ONEWAY);

                } finally {
                    // Recycling in finally returns the Parcel to the pool even when writing or
                    // transact throws.
                    data.recycle();
                }
            }
        }

        /**
         * The first call transaction code, shared by the Proxy that sends and the Stub that
         * dispatches.
         */
        static final int TRANSACTION_messageReceived = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
