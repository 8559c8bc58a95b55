#!/usr/bin/env python3
"""Takes into the build every source file that compiles: starts from all files (or, with
--from LOG, from those with no error in a full-compile log), compiles, moves each file with an
error onto its left-out list, and repeats until the build compiles. Writes build/left-out.txt
(first-commit files), build/left-out-new.txt (files written since) and build/left-out-stubs.txt
(stand-ins in stubs/ that name a left-out file). Run from the root:
python3 build/join.py [--from target/full-compile.log]"""
import os
import re
import subprocess
import sys

SRC = "src/main/java"
STUBS = "stubs"
FIRST = "d2cacb9d7325ae6b159f71ffe57ca8c9cf02ec0c"
ERR = re.compile(r"^\[ERROR\] (?:file://)?(/\S+?\.(?:java|kt))[:\[]")


def first_commit_files():
    out = subprocess.run(["git", "ls-tree", "-r", "--name-only", FIRST, SRC], capture_output=True, text=True, check=True)
    return {p[len(SRC) + 1:] for p in out.stdout.split()}


def write(left, first, stubs=()):
    with open("build/left-out-stubs.txt", "w") as f:
        f.write("".join(r + "\n" for r in sorted(stubs)))
    for name, rows in (("build/left-out.txt", sorted(p for p in left if p in first)),
                       ("build/left-out-new.txt", sorted(p for p in left if p not in first))):
        with open(name, "w") as f:
            f.write("".join(r + "\n" for r in rows))


def relative(path):
    for marker in ("/build/app/target/included-src/", "/" + SRC + "/"):
        if marker in path:
            return path.split(marker, 1)[1]
    return None


def main():
    first = first_commit_files()
    left = set()
    left_stubs = set()
    if "--from" in sys.argv:
        for line in open(sys.argv[sys.argv.index("--from") + 1], errors="replace"):
            m = ERR.match(line)
            if m and relative(m.group(1)):
                left.add(relative(m.group(1)))
    subprocess.run(["mvn", "-B", "-q", "-o", "install", "-DskipTests", "-pl", "build/aars"], check=True)
    for round_ in range(1, 200):
        every = {os.path.relpath(os.path.join(d, f), SRC) for d, _, fs in os.walk(SRC) for f in fs
                 if f.endswith((".java", ".kt"))}
        write(left & every, first, {p for p in left_stubs if os.path.exists(os.path.join(STUBS, p))})
        # clean: classes left from an earlier round must not stand in for files now left out
        run = subprocess.run(["mvn", "-B", "-o", "clean", "compile", "-pl", "build/app"], capture_output=True, text=True)
        bad = set()
        bad_stubs = set()
        for line in run.stdout.splitlines():
            m = ERR.match(line)
            if m:
                rel = relative(m.group(1))
                if rel is not None and not os.path.exists(os.path.join(SRC, rel)) and os.path.exists(os.path.join(STUBS, rel)):
                    bad_stubs.add(rel)
                    continue
                if rel is None or not os.path.exists(os.path.join(SRC, rel)):
                    sys.exit(f"an error outside the list's reach: {line}")
                bad.add(rel)
        print(f"round {round_}: {len(every - left)} files in, {len(bad) + len(bad_stubs)} with errors", flush=True)
        if run.returncode == 0:
            return 0
        if not bad and not bad_stubs:
            print(run.stdout[-4000:])
            return 1
        left |= bad
        left_stubs |= bad_stubs
    return 1


if __name__ == "__main__":
    sys.exit(main())
