// Stand-in: the platform's parcelable declaration of android.os.Bundle, for aidl.
package android.os;

parcelable Bundle;
