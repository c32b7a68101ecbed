#!/usr/bin/env python3
"""The Dagger component (di/DaggerAppComponent, di/ActivityInjector) names every screen, dialog and
player view. While some of them are still left out of the build (build/excluded-sources.txt), this
drops, from the copies in target/src only, each import, field, statement, inject method and provider
class that names a type whose source is not there, and whatever names what it dropped. With every
screen in the build it changes nothing."""
import os, re, sys

src = sys.argv[1] if len(sys.argv) > 1 else 'target/src'
di = os.path.join(src, 'com/dalsaria/education/di')


def present(qualified):
    parts = qualified.split('.')
    folder, name = os.path.join(src, *parts[:-1]), parts[-1]
    if os.path.exists(os.path.join(folder, name + '.java')) or os.path.exists(os.path.join(folder, name + '.kt')):
        return True
    if os.path.isdir(folder):
        for f in os.listdir(folder):
            if f.endswith('.kt') and re.search(r'\b(class|object|interface)\s+' + name + r'\b',
                                               open(os.path.join(folder, f), encoding='utf-8').read()):
                return True
    return False


def units(lines):
    """Splits a file into (text, declared name) units; lines outside any unit stand alone."""
    i, out = 0, []
    while i < len(lines):
        line = lines[i]
        m = re.match(r'\s+private (?:Provider|MembersInjector)\b.*?(\w+);\s*$', line)
        if line.startswith('import '):
            out.append(([line], None)); i += 1
        elif m:
            out.append(([line], m.group(1))); i += 1
        elif re.match(r'\s+this\.(\w+)\s*=', line):
            j = i
            while not lines[j].rstrip().endswith(';'):
                j += 1
            out.append((lines[i:j + 1], re.match(r'\s+this\.(\w+)', line).group(1))); i = j + 1
        elif line.startswith('    @Override') or line.startswith('    private static class') or re.match(r'    void inject\(', line):
            j = i
            if not line.startswith('    void inject('):
                while lines[j] != '    }':
                    j += 1
            m = re.match(r'    private static class (\w+)', line)
            out.append((lines[i:j + 1], m.group(1) if m else None)); i = j + 1
        else:
            out.append(([line], None)); i += 1
    return out


files = [os.path.join(di, 'DaggerAppComponent.java'), os.path.join(di, 'ActivityInjector.java')]
texts = {f: open(f, encoding='utf-8').read().split('\n') for f in files if os.path.exists(f)}
gone = set()
for lines in texts.values():
    for line in lines:
        m = re.match(r'import ([\w.]+)\.(\w+);', line)
        if m and m.group(1).startswith(('com.dalsaria', 'com.renvenia')) and not present(m.group(1) + '.' + m.group(2)):
            gone.add(m.group(2))
parsed = {f: units(lines) for f, lines in texts.items()}
changed = True
while changed:
    changed = False
    for f, us in parsed.items():
        keep = []
        for text, name in us:
            if gone and re.search(r'\b(' + '|'.join(sorted(gone)) + r')\b', '\n'.join(text)):
                if name and name not in gone:
                    gone.add(name); changed = True
            else:
                keep.append((text, name))
        parsed[f] = keep
for f, us in parsed.items():
    open(f, 'w', encoding='utf-8').write('\n'.join(l for text, _ in us for l in text))
if gone:
    print('trim-component: left out for now: ' + ', '.join(sorted(gone)))
