#!/usr/bin/env python3
"""Rewrites the <excludes> of pom.xml to exactly the first-commit files that don't compile.

Run from the project's root after `mvn generate-sources` (R must exist). It compiles
src/main/java with javac, drops every file javac reports an error in, and repeats until the rest
compiles; the files dropped become the excludes list.
"""
import os, re, subprocess, sys, tempfile

def sources(root):
    for d, _, names in os.walk(root):
        for n in names:
            if n.endswith('.java'):
                yield os.path.join(d, n)

def main():
    cp_file = 'target/classpath.txt'
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.includeScope=compile',
                    '-Dmdep.outputFile=' + cp_file], check=True)
    cp = open(cp_file).read().strip()
    extra = list(sources('stubs/src/main/java')) + list(sources('target/generated-sources/r'))
    mine = sorted(sources('src/main/java'))
    dropped = {f for f in mine if re.search(r'\.\d+\.java$', f)}
    out = tempfile.mkdtemp()
    while True:
        todo = [f for f in mine if f not in dropped]
        with open('target/javac-files.txt', 'w') as fh:
            fh.write('\n'.join(todo + extra))
        r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-proc:none',
                            '-cp', cp, '-d', out, '@target/javac-files.txt'],
                           capture_output=True, text=True)
        if r.returncode == 0:
            break
        bad = {os.path.normpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
        bad_mine = bad & set(mine)
        if not bad_mine:
            sys.exit('errors outside src/main/java:\n' + r.stderr[-5000:])
        dropped |= bad_mine
        print(f'{len(dropped)} excluded', file=sys.stderr)
    lines = ''.join(f'                        <exclude>{os.path.relpath(f, "src/main/java")}</exclude>\n'
                    for f in sorted(dropped))
    pom = open('pom.xml').read()
    pom = re.sub(r'(<excludes>\n.*?-->\n)(.*?)(\s*</excludes>)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(3),
                 pom, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(dropped)} of {len(mine)} files excluded')

if __name__ == '__main__':
    main()
