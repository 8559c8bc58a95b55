#!/usr/bin/env python3
"""Writes one R class for each library package of the AARs, from its R.txt, whose fields
point at the app's R (aapt gives every resource one id). Usage: library-r.py GEN PKG AARS"""
import os
import re
import sys

gen, pkg, aars = sys.argv[1:4]
app_r = open(os.path.join(gen, *pkg.split("."), "R.java")).read()
have = {}
for kind, body in re.findall(r"public static final class (\w+) \{(.*?)\n    \}", app_r, re.S):
    have[kind] = set(re.findall(r"public static final int(?:\[\])? (\w+)\s*=", body))
packages = {}
for name in sorted(os.listdir(aars)):
    manifest, rtxt = os.path.join(aars, name, "AndroidManifest.xml"), os.path.join(aars, name, "R.txt")
    if not (os.path.exists(manifest) and os.path.exists(rtxt)):
        continue
    m = re.search(r'package="([\w.]+)"', open(manifest).read())
    if not m or m.group(1) == pkg:
        continue
    fields = packages.setdefault(m.group(1), {})
    for line in open(rtxt):
        parts = line.split()
        if len(parts) >= 3 and parts[2] in have.get(parts[1], ()):
            fields.setdefault(parts[1], {})[parts[2]] = parts[0]
for lib, kinds in packages.items():
    out = [f"package {lib};", "", "public final class R {"]
    for kind in sorted(kinds):
        out.append(f"  public static final class {kind} {{")
        for field, jtype in sorted(kinds[kind].items()):
            out.append(f"    public static final {jtype} {field} = {pkg}.R.{kind}.{field};")
        out.append("  }")
    out.append("}")
    path = os.path.join(gen, *lib.split("."))
    os.makedirs(path, exist_ok=True)
    open(os.path.join(path, "R.java"), "w").write("\n".join(out) + "\n")
