/*
 * Successful result of a DqObservable that carries the parsed XmlElement. equals compares the
 * elements with Intrinsics.areEqual. hashCode calls the element's hashCode, so it needs a non-null
 * xml.
 */
package app.dq.model;

import app.xml.XmlElement;

import kotlin.jvm.internal.Intrinsics;

public final class DqSuccess extends DqObservable {
	public final XmlElement xml;

	public DqSuccess(XmlElement xml) {
		super();
		this.xml = xml;
	}

	public String toString() {
		return "Success(xml=" + this.xml + ')';
	}

	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof DqSuccess) {
				DqSuccess other = (DqSuccess)o;
				return Intrinsics.areEqual(this.xml, other.xml);
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	public int hashCode() {
		return this.xml.hashCode();
	}
}
