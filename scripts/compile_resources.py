#!/usr/bin/env python3
"""Compiles src/main/res with Debian's aapt into TARGET/resources.ap_ for Robolectric.

The committed R.java stays the only R class, so every resource must get the id that R.java gives
it: a first aapt pass tells which names res/ defines, a public.xml made from R.java pins those
names, and a second pass builds the package, which is checked against R.java.

Usage: compile_resources.py BASEDIR TARGET FRAMEWORK_RES_APK
"""
import os, re, shutil, subprocess, sys

base, target, framework = sys.argv[1:4]
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
r_java = os.path.join(base, "src/main/java/com/prirotec/videopokermax/R.java")
SPEC = re.compile(r"spec resource (0x[0-9a-f]+) [\w.]+:(\w+)/(\w+):")


def package(res, out):
	subprocess.run(["aapt", "package", "-f", "-M", manifest, "-S", res, "-I", framework, "-F", out],
		check=True)
	dump = subprocess.run(["aapt", "dump", "resources", out], check=True, capture_output=True,
		text=True).stdout
	return {(t, n): int(i, 16) for i, t, n in SPEC.findall(dump)}


ids, kind = {}, None
for line in open(r_java):
	m = re.search(r"static final class (\w+)", line)
	if m:
		kind = m.group(1)
	m = re.search(r"static final int (\w+) = (0x[0-9a-f]+);", line)
	if m and kind != "styleable":
		ids[(kind, m.group(1))] = int(m.group(2), 16)

os.makedirs(target, exist_ok=True)
defined = package(os.path.join(base, "src/main/res"), os.path.join(target, "resources-pass1.ap_"))
unknown = sorted("%s/%s" % k for k in defined if k not in ids)
if unknown:
	sys.exit("res/ defines names that R.java lacks: " + ", ".join(unknown))

pinned = os.path.join(target, "res-pinned")
shutil.rmtree(pinned, ignore_errors=True)
shutil.copytree(os.path.join(base, "src/main/res"), pinned)
with open(os.path.join(pinned, "values", "public.xml"), "w") as out:
	out.write("<resources>\n")
	for kind, name in sorted(defined):
		if kind == "id":
			out.write('\t<item type="id" name="%s" />\n' % name)
		out.write('\t<public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, ids[(kind, name)]))
	out.write("</resources>\n")

built = package(pinned, os.path.join(target, "resources.ap_"))
wrong = sorted("%s/%s" % k for k, i in built.items() if ids.get(k) != i)
if wrong:
	sys.exit("ids differ from R.java: " + ", ".join(wrong))
